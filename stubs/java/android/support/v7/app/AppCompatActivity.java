// Stand-in for the old support library's AppCompatActivity, which the served JiaoZiVideoPlayer
// names in an instanceof check; no screen of this app is one.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
