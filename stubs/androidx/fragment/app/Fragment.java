// Stand-in for androidx.fragment's Fragment: only the type that PermissionUtils' overload names.
package androidx.fragment.app;

public class Fragment {
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return false;
    }
}
