/*
 * Checked exception for failed remote calls, carrying only a message.
 */
package de.elvevio.android.transport;

public class ConnectivityException extends Exception {

  public static final long serialVersionUID = 296934892732636826L;

  public ConnectivityException(String description) {
    super(description);
  }

}
