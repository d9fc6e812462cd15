/*
 * Shows the intro layout, starts four staggered animations on its image views, and after a fixed
 * three-second delay opens SymmetryActivity if it was launched with the chained extra set to
 * "Symmetry". The animation listener methods are empty, and this activity is not attached as a
 * listener to any of the animations. Navigation therefore depends only on the delayed runnable,
 * not on when the animations finish.
 */
package de.elvevio.android.symmetry.startactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class IntroActivity extends Activity implements Animation.AnimationListener{
	public View root;
	public Handler h = new Handler();
	public String chained;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		root = getLayoutInflater().inflate(R.layout.intro, null);
		setContentView(root);
		
		
		// This is null when the extra is absent; the equals call below is made on the literal, so
		// a null value simply skips navigation.
		chained = getIntent().getStringExtra("chained_activity");
		
		View mage01 = root.findViewById(R.id.mage01);
		Animation mage01Anim = AnimationUtils.loadAnimation(this, R.anim.fadeinout);
		mage01.startAnimation(mage01Anim);
		
		View mage02 = root.findViewById(R.id.mage02);
		Animation mage02Anim = AnimationUtils.loadAnimation(this, R.anim.fadein);
		mage02.startAnimation(mage02Anim);
		
		View mage03 = root.findViewById(R.id.mage03);
		Animation mage03Anim = AnimationUtils.loadAnimation(this, R.anim.fadein2);
		mage03.startAnimation(mage03Anim);
		
		View mage04 = root.findViewById(R.id.mage04);
		Animation mage04Anim = AnimationUtils.loadAnimation(this, R.anim.fadein3);
		mage04.startAnimation(mage04Anim);
		
		// The runnable runs on the main thread after 3000 ms, and finish() removes the intro so
		// Back does not return to it.
		h.postDelayed(new Runnable() {
			
			@Override
			public void run() {
								
				if("Symmetry".equals(chained)) {
					Intent i = new Intent(IntroActivity.this, SymmetryActivity.class);
					startActivity(i);
					finish();
				}
				
			}
		}, 3000);
	}
	@Override
	public void onAnimationEnd(Animation anim) {
		
	}
	@Override
	public void onAnimationRepeat(Animation anim) {
		
	}
	@Override
	public void onAnimationStart(Animation anim) {
		
	}
	
}
