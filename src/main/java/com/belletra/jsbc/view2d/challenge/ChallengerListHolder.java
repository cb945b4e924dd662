/*
 * Plain mutable holder that pairs a raw ArrayList of challenger entries with an integer index.
 */
package com.belletra.jsbc.view2d.challenge;

import java.util.ArrayList;

/**
 * 
 * 挑战者列表容器类
 * 
 * 保存挑战者列表数据以及一个下标
 *
 */
class ChallengerListHolder
{
    /**
     * The index starts at -1 until setIndex is called. The items field stays null until setItems
     * is called, and it stores the list reference that was passed in.
     */
    private int index = -1;
    private ArrayList items;
    
    ChallengerListHolder()
    {
    }
    
    public int getIndex()
    {
        return index;
    }
    
    public ArrayList getItems()
    {
        return items;
    }
    
    public void setIndex(int index)
    {
        this.index = index;
    }
    
    public void setItems(ArrayList items)
    {
        this.items = items;
    }
}
