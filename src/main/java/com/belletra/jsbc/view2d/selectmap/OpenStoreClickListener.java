/*
 * Click handler on the cup-needed dialog that opens the StoreBuyGold screen and then dismisses the
 * dialog.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.content.Intent;
import android.view.View;

import com.belletra.jsbc.view2d.dialog.MapCupNeedDialog;
import com.belletra.jsbc.view2d.store.StoreBuyGold;

class OpenStoreClickListener implements View.OnClickListener
{
   final SelectMap selectMap;
   private final MapCupNeedDialog dialog;

   OpenStoreClickListener(SelectMap selectmap, MapCupNeedDialog d)
   {
      selectMap = selectmap;
      dialog = d;
   }

   @Override
   public void onClick(View view)
   {
      Intent intent = new Intent(selectMap.getApplicationContext(), StoreBuyGold.class);
      // Started through the SelectMap activity, so the intent needs no new-task flag even though
      // it was built with the application context.
      selectMap.startActivity(intent);
      dialog.dismiss();
   }
}
