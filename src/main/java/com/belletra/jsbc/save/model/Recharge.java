/*
 * Holds one recharge record for the recharge table: a money amount, the asset it concerns by id,
 * count and description, and a timestamp. Objects are built through the five-argument constructor,
 * or through the no-argument one followed by setters.
 */
package com.belletra.jsbc.save.model;

import com.belletra.jsbc.save.database.annotation.Column;
import com.belletra.jsbc.save.database.annotation.PrimaryKey;
import com.belletra.jsbc.save.database.annotation.Table;

import java.util.Date;

@Table(name = "recharge")
public class Recharge {

    @Column(name = "id")
    @PrimaryKey
    private Integer id;

    /**
     * The money amount is text, so it keeps whatever format the caller writes, such as "6.00",
     * with no rounding or checking by this class.
     */
    @Column(name = "money_amount", length = 64)
    private String moneyAmount;

    @Column(name = "asset_id")
    private Integer assetId;

    /**
     * assetNum here is declared with length 8, while AssetsFlow declares the same-named column
     * with length 64.
     */
    @Column(name = "asset_num", length = 8)
    private String assetNum;

    @Column(name = "asset_desc", length = 64)
    private String assetDesc;

    @Column(name = "time", length = 19)
    private Date time;

    public Recharge() {
    }


    /**
     * id stays null after this constructor, and only setId assigns it.
     */
    public Recharge(String moneyAmount, Integer assetId, String assetNum,
                    String assetDesc, Date time) {
        this.moneyAmount = moneyAmount;
        this.assetId = assetId;
        this.assetNum = assetNum;
        this.assetDesc = assetDesc;
        this.time = time;
    }

    public String getAssetDesc() {
        return assetDesc;
    }

    public Integer getAssetId() {
        return assetId;
    }

    public String getAssetNum() {
        return assetNum;
    }

    public Integer getId() {
        return id;
    }

    public String getMoneyAmount() {
        return moneyAmount;
    }

    public Date getTime() {
        return time;
    }

    public void setAssetDesc(String assetDesc) {
        this.assetDesc = assetDesc;
    }

    public void setAssetId(Integer assetId) {
        this.assetId = assetId;
    }

    public void setAssetNum(String assetNum) {
        this.assetNum = assetNum;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMoneyAmount(String moneyAmount) {
        this.moneyAmount = moneyAmount;
    }

    public void setTime(Date time) {
        this.time = time;
    }

}
