// Stand-in for Android-PickerView's com.contrarywind.interfaces.IPickerViewData (JCenter-only, not
// served here): an entry that gives the text the picker shows for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
