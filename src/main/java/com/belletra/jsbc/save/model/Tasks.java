/*
 * Describes one task for the tasks table. It holds a task id and title, three levels of type, a
 * count, a description, the reward's type, description and amount, a tips type, a randomness flag,
 * a status, and a start and end time. Every field except id and taskId is a String, including both
 * times, while the other model classes hold times as java.util.Date. The fifteen-argument
 * constructor fills all fields except id, and setters change them one at a time.
 */
package com.belletra.jsbc.save.model;

import com.belletra.jsbc.save.database.annotation.Column;
import com.belletra.jsbc.save.database.annotation.PrimaryKey;
import com.belletra.jsbc.save.database.annotation.Table;

@Table(name = "tasks")
public class Tasks {

    /**
     * id is the table key and is separate from taskId, so a Tasks built with the constructor has a
     * null id but a set taskId.
     */
    @Column(name = "id")
    @PrimaryKey
    private Integer id;

    @Column(name = "task_id")
    private Integer taskId;

    @Column(name = "title", length = 32)
    private String title;

    /**
     * firstType, secondType and thirdType each have length 8 and are independent strings, and this
     * class does not check that they fit together.
     */
    @Column(name = "first_type", length = 8)
    private String firstType;

    @Column(name = "second_type", length = 8)
    private String secondType;

    @Column(name = "third_type", length = 8)
    private String thirdType;

    /**
     * num is text, so a count such as "3" must be parsed by callers before it is used as a number.
     */
    @Column(name = "num", length = 8)
    private String num;

    @Column(name = "task_desc", length = 128)
    private String taskDesc;

    @Column(name = "reward_type", length = 64)
    private String rewardType;

    /**
     * rewardDesc has the largest declared length in this class, 256.
     */
    @Column(name = "reward_desc", length = 256)
    private String rewardDesc;

    @Column(name = "reward_num", length = 64)
    private String rewardNum;

    @Column(name = "tips_type", length = 8)
    private String tipsType;

    /**
     * isRandom is a string rather than a boolean, so callers compare text values, and the class
     * enforces no set of allowed values.
     */
    @Column(name = "is_random", length = 8)
    private String isRandom;

    @Column(name = "status", length = 8)
    private String status;

    /**
     * Times are plain strings with length 19, and no parsing or format check happens here, so
     * whatever text is passed in is stored as it is.
     */
    @Column(name = "start_time", length = 19)
    private String startTime;

    @Column(name = "end_time", length = 19)
    private String endTime;

    public Tasks() {
    }

    /**
     * Parameter order matches field order from taskId to endTime. Fourteen of the fifteen
     * parameters are String, so swapping two adjacent string arguments still compiles.
     */
    public Tasks(Integer taskId, String title, String firstType,
                 String secondType, String thirdType, String num, String taskDesc,
                 String rewardType, String rewardDesc, String rewardNum,
                 String tipsType, String isRandom, String status, String startTime,
                 String endTime) {
        this.taskId = taskId;
        this.title = title;
        this.firstType = firstType;
        this.secondType = secondType;
        this.thirdType = thirdType;
        this.num = num;
        this.taskDesc = taskDesc;
        this.rewardType = rewardType;
        this.rewardDesc = rewardDesc;
        this.rewardNum = rewardNum;
        this.tipsType = tipsType;
        this.isRandom = isRandom;
        this.status = status;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFirstType() {
        return firstType;
    }

    public Integer getId() {
        return id;
    }

    public String getIsRandom() {
        return isRandom;
    }

    public String getNum() {
        return num;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public String getRewardNum() {
        return rewardNum;
    }

    public String getRewardType() {
        return rewardType;
    }

    public String getSecondType() {
        return secondType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public String getThirdType() {
        return thirdType;
    }

    public String getTipsType() {
        return tipsType;
    }

    public String getTitle() {
        return title;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFirstType(String firstType) {
        this.firstType = firstType;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsRandom(String isRandom) {
        this.isRandom = isRandom;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public void setRewardNum(String rewardNum) {
        this.rewardNum = rewardNum;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public void setSecondType(String secondType) {
        this.secondType = secondType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }

    public void setThirdType(String thirdType) {
        this.thirdType = thirdType;
    }

    public void setTipsType(String tipsType) {
        this.tipsType = tipsType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
