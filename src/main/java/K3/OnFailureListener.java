/*
 * Callback that receives the exception of a failed task.
 */
package K3;

public interface OnFailureListener {
    void onFailure(Exception exception);
}
