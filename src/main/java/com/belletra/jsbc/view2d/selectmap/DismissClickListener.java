/*
 * Click handler that closes the SelectMap dialog, then shows the cup reward and refreshes the
 * money display, in that order.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.view.View;

class DismissClickListener implements View.OnClickListener
{
   final SelectMap selectMap;

   DismissClickListener(SelectMap selectmap)
   {
      selectMap = selectmap;
   }

   @Override
   public void onClick(View view) {
      selectMap.dialog.dismiss();
      selectMap.showCupReward();
      selectMap.refreshMoney();
   }
}
