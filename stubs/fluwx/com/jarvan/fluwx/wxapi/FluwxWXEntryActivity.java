// Stand-in for the fluwx plug-in's FluwxWXEntryActivity (the WeChat callback activity): a plain,
// open Activity that handles no WeChat answer.
package com.jarvan.fluwx.wxapi;

import android.app.Activity;

public class FluwxWXEntryActivity extends Activity {
}
