/*
 * Holds a user's assets for the user_assets table: currency, ticket, role and prop strings, plus a
 * lastTime timestamp. It matches Assets field for field, except that the id is a primitive int and
 * the timestamp is named lastTime.
 */
package com.belletra.jsbc.save.model;

import com.belletra.jsbc.save.database.annotation.Column;
import com.belletra.jsbc.save.database.annotation.PrimaryKey;
import com.belletra.jsbc.save.database.annotation.Table;

import java.util.Date;

// 用户资产表
@Table(name = "user_assets")
public class UserAssets {

    /**
     * Primitive int, so an object that has not been given an id reports 0 rather than null, and a
     * null check cannot tell whether the id was set.
     */
    @Column(name = "id")
    @PrimaryKey
    private int id;

    @Column(name = "currency", length = 256)
    private String currency;//货币

    @Column(name = "ticket", length = 256)
    private String ticket;//券

    @Column(name = "role", length = 256)
    private String role;//角色

    /**
     * prop has the longest column length here, 512, twice that of the other text columns.
     */
    @Column(name = "prop", length = 512)
    private String prop;//道具

    @Column(name = "last_time", length = 19)
    private Date lastTime;

    public UserAssets() {
    }

    /**
     * The date argument goes into lastTime, and super() only runs Object's constructor.
     */
    public UserAssets(String currency, String ticket, String role, String prop,
                      Date date) {
        super();
        this.currency = currency;
        this.ticket = ticket;
        this.role = role;
        this.prop = prop;
        this.lastTime = date;
    }

    public String getCurrency() {
        return currency;
    }

    public int getId() {
        return id;
    }

    public Date getLastTime() {
        return lastTime;
    }

    public String getProp() {
        return prop;
    }

    public String getRole() {
        return role;
    }

    public String getTicket() {
        return ticket;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastTime(Date lastTime) {
        this.lastTime = lastTime;
    }

    public void setProp(String prop) {
        this.prop = prop;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

}
