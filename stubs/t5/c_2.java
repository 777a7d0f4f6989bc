// Stands in for Flutter's BasicMessageChannel.Reply.
package t5;

public interface c_2 {
    void k(Object reply);
}
