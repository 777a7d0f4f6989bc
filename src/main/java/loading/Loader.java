package loading;

import android.net.Uri;

public abstract class Loader {
    public boolean active;

    public abstract void load(Uri uri);

    public abstract boolean cancel(boolean mayInterrupt);
}
