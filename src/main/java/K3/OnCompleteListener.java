/*
 * Callback that receives a finished Task, whether it succeeded or failed.
 */
package K3;

public interface OnCompleteListener {
    void onComplete(Task task);
}
