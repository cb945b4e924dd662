/*
 * Holds one row of the assets table: four text fields and a timestamp, each tied by @Column to a
 * column name and, for text, a length.
 */
package com.belletra.jsbc.save.model;

import com.belletra.jsbc.save.database.annotation.Column;
import com.belletra.jsbc.save.database.annotation.PrimaryKey;
import com.belletra.jsbc.save.database.annotation.Table;

import java.util.Date;

@Table(name = "assets")
public class Assets {

    /**
     * Boxed Integer, so a new Assets has a null id until setId is called, and the full constructor
     * never sets it.
     */
    @Column(name = "id")
    @PrimaryKey
    private Integer id;

    @Column(name = "currency", length = 128)
    private String currency;

    @Column(name = "ticket", length = 128)
    private String ticket;

    @Column(name = "role", length = 128)
    private String role;

    @Column(name = "prop", length = 128)
    private String prop;

    @Column(name = "time", length = 19)
    private Date time;

    /**
     * Leaves every field null, including id and time.
     */
    public Assets() {
    }

    /**
     * Takes every column but id, in the order the fields are declared.
     */
    public Assets(String currency, String ticket, String role, String prop,
                  Date time) {
        this.currency = currency;
        this.ticket = ticket;
        this.role = role;
        this.prop = prop;
        this.time = time;
    }

    public String getCurrency() {
        return currency;
    }

    public Integer getId() {
        return id;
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

    public Date getTime() {
        return time;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public void setTime(Date time) {
        this.time = time;
    }

}
