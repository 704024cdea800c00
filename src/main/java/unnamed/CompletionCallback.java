/*
 * Abstract callback where onCancel must be implemented and onComplete defaults to doing nothing.
 */
package unnamed;

public abstract class CompletionCallback
{
  public abstract void onCancel();
  
  public void onComplete() {}
}
