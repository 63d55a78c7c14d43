// Stand-in for the old support library's FragmentActivity (not served here): Ion 2.x names it, as a
// Context, in Ion.with(...), so the class must exist when the news screen asks Ion for its requests.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
