/*
 * Runnable that calls unlockOrShowCost on the stored SelectMap when a handler or view runs it.
 */
package com.belletra.jsbc.view2d.selectmap;

class DeferredCallTask implements Runnable
{
   final SelectMap selectMap;

   DeferredCallTask(SelectMap selectmap) {
      selectMap = selectmap;
   }

   @Override
   public void run(){
      selectMap.unlockOrShowCost();
   }
}
