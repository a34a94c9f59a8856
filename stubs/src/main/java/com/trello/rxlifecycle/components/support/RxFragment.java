// Stand-in for rxlifecycle's RxFragment: the base fragment, here on androidx (nothing of its
// lifecycle binding is called by the app).
package com.trello.rxlifecycle.components.support;

import androidx.fragment.app.Fragment;

public class RxFragment extends Fragment {
}
