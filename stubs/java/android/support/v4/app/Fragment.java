// Stand-in for the old support library's Fragment (not served here): Ion 2.x names it in its
// Ion.with(...) overloads, so the compiler needs the type; the app never passes one.
package android.support.v4.app;

public class Fragment {
}
