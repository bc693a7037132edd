/*
 * Subclasses the community library's main fragment without adding or overriding anything.
 */
package com.zendavex.gmall;

import com.umeng.comm.ui.fragments.CommunityMainFragment;

public class ThreeFragment extends CommunityMainFragment {

}
