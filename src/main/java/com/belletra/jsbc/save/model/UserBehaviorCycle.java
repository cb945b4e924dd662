/*
 * Holds a user's activity figures for the user_behavior_cycle table between startTime and endTime.
 * The login, race, victory, prop-use, highest-ranking and overall-victory values are all kept as
 * text, alongside a separate time value. The nine-argument constructor sets every field except id,
 * and setters adjust single fields.
 */
package com.belletra.jsbc.save.model;

import com.belletra.jsbc.save.database.annotation.Column;
import com.belletra.jsbc.save.database.annotation.PrimaryKey;
import com.belletra.jsbc.save.database.annotation.Table;

import java.util.Date;

@Table(name = "user_behavior_cycle")
public class UserBehaviorCycle {

    @Column(name = "id")
    @PrimaryKey
    private Integer id;

    /**
     * login and highestRanking are given length 32, and the other four text columns 256.
     */
    @Column(name = "login", length = 32)
    private String login;

    /**
     * Counts such as race and victory are text, so a value like "12" must be parsed before it can
     * be added to.
     */
    @Column(name = "race", length = 256)
    private String race;

    @Column(name = "victory", length = 256)
    private String victory;

    @Column(name = "use_prop", length = 256)
    private String useProp;

    @Column(name = "highest_ranking", length = 32)
    private String highestRanking;

    @Column(name = "victory_all", length = 256)
    private String victoryAll;

    /**
     * There are three Date fields: time is separate from the start and end pair, and nothing here
     * checks that startTime comes before endTime.
     */
    @Column(name = "time", length = 19)
    private Date time;

    @Column(name = "start_time", length = 19)
    private Date startTime;

    @Column(name = "end_time", length = 19)
    private Date endTime;

    public UserBehaviorCycle() {
    }

    /**
     * Arguments follow field order, with the six strings first and then time, startTime and
     * endTime, so mixing up the three Dates still compiles.
     */
    public UserBehaviorCycle(String login, String race, String victory,
                             String useProp, String highestRanking, String victoryAll,
                             Date time, Date startTime, Date endTime) {
        this.login = login;
        this.race = race;
        this.victory = victory;
        this.useProp = useProp;
        this.highestRanking = highestRanking;
        this.victoryAll = victoryAll;
        this.time = time;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public String getHighestRanking() {
        return highestRanking;
    }

    public Integer getId() {
        return id;
    }

    public String getLogin() {
        return login;
    }

    public String getRace() {
        return race;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getTime() {
        return time;
    }

    public String getUseProp() {
        return useProp;
    }

    public String getVictory() {
        return victory;
    }

    public String getVictoryAll() {
        return victoryAll;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setHighestRanking(String highestRanking) {
        this.highestRanking = highestRanking;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setRace(String race) {
        this.race = race;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setUseProp(String useProp) {
        this.useProp = useProp;
    }

    public void setVictory(String victory) {
        this.victory = victory;
    }

    public void setVictoryAll(String victoryAll) {
        this.victoryAll = victoryAll;
    }

}
