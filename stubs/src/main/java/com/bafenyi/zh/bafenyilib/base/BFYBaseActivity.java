// Stand-in for the bafenyi SDK's BFYBaseActivity: the FragmentActivity the app's screens build on.
package com.bafenyi.zh.bafenyilib.base;

import androidx.fragment.app.FragmentActivity;

public class BFYBaseActivity extends FragmentActivity {
}
