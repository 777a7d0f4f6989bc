/*
 * Callback that receives the result of a successful task.
 */
package K3;

public interface OnSuccessListener {
    void onSuccess(Object result);
}
