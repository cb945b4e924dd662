/*
 * Toggles one numbered option, counted from 1, in the item's equipSlots array, where 0 marks a
 * free slot. The first click writes the index into the first free slot, shows its checkmark and
 * raises equipCount. A second click clears that slot, hides the checkmark and lowers the count.
 */
package com.belletra.jsbc.view2d.challenge;

import android.view.View;

/**
 * 对选择进行不同操作的按钮监听器
 */
class SelectToggleClickListener implements View.OnClickListener {
  final RenvengeSelectItem item;
  private final int index;

  SelectToggleClickListener (RenvengeSelectItem item, int index) {
    this.item = item;
    this.index = index;
  }

  @Override
  public void onClick (View arg0) {
    boolean selected = false; // 当前是否已经选中
    int selectedIndex = 0; // 选中的选项的编号
    for (int i = 0; i < item.equipSlots.length; i++) {
      // Looks for the index in the slots; selectedIndex keeps the slot position so it can be
      // cleared later.
      if (item.equipSlots[i] == index) {
        selected = true;
        selectedIndex = i;
        break;
      }
    }
    if (!selected) {
      // 如果还没有被压中，则进行压入操作
      item.rightItemCheckmarks[index - 1].setVisibility(View.VISIBLE);
      boolean inserted = false;
      for (int i = 0; i < item.equipSlots.length; i++) {
        if (item.equipSlots[i] == 0) {
          item.equipSlots[i] = index;
          inserted = true;
          break;
        }
      }
      // If every slot is already taken, this throws rather than dropping the selection.
      if (!inserted) {
        throw new RuntimeException("error! 无法将现在的索引压入到已选中的数组中!");
      }
      item.equipCount = item.equipCount + 1;
    } else {
      // 若已经选中，则移除掉，将索引置为0
      if (item.equipCount == item.freeSlots) {
        // 如果之前是全部选满的状态，则在点击某个已选取的选项后，将图标状态还原
        item.restoreItemIcons();
      }
      item.equipCount = item.equipCount - 1;
      item.rightItemCheckmarks[index - 1].setVisibility(View.INVISIBLE);
      item.equipSlots[selectedIndex] = 0;
    }
  }
}
