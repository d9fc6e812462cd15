/*
 * Fades the splash layout in, holds it for two seconds, fades it out, then opens IntroActivity
 * with the chained extra "Symmetry" and finishes. Both animations report to this activity's
 * onAnimationEnd, which tells them apart by identity. The whole sequence is driven by
 * animation-end callbacks plus one delayed post.
 */
package de.elvevio.android.symmetry.startactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class SplashActivity extends Activity implements Animation.AnimationListener{
	public View root;
	public Animation startAnim;
	public Animation endAnim;
	public Handler h = new Handler();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		root = getLayoutInflater().inflate(R.layout.splash, null);
		setContentView(root);
		
		startAnim = AnimationUtils.loadAnimation(this, R.anim.fadein);
		endAnim = AnimationUtils.loadAnimation(this, R.anim.fadeout);
		startAnim.setAnimationListener(this);
		endAnim.setAnimationListener(this);
		
		root.startAnimation(startAnim);
		
	}
	@Override
	public void onAnimationEnd(Animation anim) {
		// Comparing by identity works because each field holds the single Animation instance
		// loaded in onCreate.
		if(anim == endAnim) {
			root.setVisibility(View.INVISIBLE);
			Intent i = new Intent(SplashActivity.this, IntroActivity.class);
			// This extra makes IntroActivity forward to SymmetryActivity once its own delay ends.
			i.putExtra("chained_activity", "Symmetry");
			startActivity(i);
			finish();
		} else if(anim == startAnim) {
			h.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					root.startAnimation(endAnim);
				}
			},2000);
		}
		
	}
	@Override
	public void onAnimationRepeat(Animation anim) {
		
	}
	@Override
	public void onAnimationStart(Animation anim) {
		
	}
	
}
