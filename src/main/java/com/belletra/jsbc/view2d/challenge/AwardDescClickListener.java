/*
 * Shared click handler for the award icon buttons of a RenvengeSelectItem. It maps the clicked
 * view's id to a description string, writes that string into the item's description text, and then
 * asks the item to show the description next to that view.
 */
package com.belletra.jsbc.view2d.challenge;

import android.view.View;

import com.lxlx.car.jskb8ol.R;

/**
 * 战利品描述图片按钮点击事件监听器
 */
class AwardDescClickListener implements View.OnClickListener {
  final RenvengeSelectItem item;

  AwardDescClickListener (RenvengeSelectItem item) {
    this.item = item;
  }

  @Override
  public void onClick (View v) {
    // If the id matches no case, the text is left unchanged, but the description panel is still
    // shown with whatever text it already held.
    switch (v.getId()) {
    case R.id.ibAngry:
      item.awardDescriptionText.setText(R.string.award_angry_desc);
      break;
    case R.id.ibCool:
      item.awardDescriptionText.setText(R.string.award_cool_desc);
      break;
    case R.id.ibFair:
      item.awardDescriptionText.setText(R.string.award_fair_desc);
      break;
    case R.id.ibCrazy:
      item.awardDescriptionText.setText(R.string.award_crazy_desc);
      break;
    case R.id.ibGreed:
      item.awardDescriptionText.setText(R.string.award_greed_desc);
      break;
    case R.id.ibBigbomb:
      item.awardDescriptionText.setText(R.string.award_bigbomb_desc);
      break;
    case R.id.ibOilbox:
      item.awardDescriptionText.setText(R.string.award_oilbox_desc);
      break;
    }
    // This runs after the text is set, so the panel appears with the new description already in
    // place.
    item.showAwardDescription(v);
  }
}
