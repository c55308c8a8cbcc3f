/*
 * Holds one reply: its own id, objId, a name, picture and job, a second name in replayName, and
 * the text. All values arrive through setters; the ints read 0 and the strings null until set.
 */
package com.welleno.wawu.bean;

import java.io.Serializable;

/**
 * 意见回复
 */
public class ReplayBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    /**
     * Primitive, so 0 stands for unset; this class does not check it against any other record.
     */
    private int objId;
    private String name;
    private String pic;
    private String job;
    private String replayName;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getObjId() {
        return objId;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getReplayName() {
        return replayName;
    }

    public void setReplayName(String replayName) {
        this.replayName = replayName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
