/*
 * Selects tab position 1. If a tab was already selected and the clicked view has that same id, the
 * second tap goes on with next(null).
 */
package com.belletra.jsbc.view2d.selectmap;

import android.view.View;

class TabOneClickListener implements View.OnClickListener
{
   final SelectMap selectMap;

   TabOneClickListener(SelectMap selectmap) {
      selectMap = selectmap;
   }

   @Override
   public void onClick(View view) {
      int i = -1;
      if (selectMap.selectedView != null) {
         i = selectMap.selectedView.getId();
      }

      selectMap.selectPosition(1);

      if (selectMap.selectedView != null && view.getId() == i) {
         selectMap.next(null);
      }
   }
}
