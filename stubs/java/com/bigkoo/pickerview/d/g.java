// Stand-in for Android-PickerView (com.bigkoo.pickerview): OnTimeSelectListener under its ProGuard name `d.g`.
package com.bigkoo.pickerview.d;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public interface g extends OnTimeSelectListener {
}
