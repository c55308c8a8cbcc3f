/*
 * Holds one site problem, with its text, picture, asker name, time string and list of replies. The
 * no-argument constructor leaves every field null. The three-argument constructor builds a local
 * copy of a freshly asked problem. That copy has no id or name yet, but it does have an empty
 * reply list.
 */
package com.welleno.wawu.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A question asked about a building site, with its replies.
 */
public class Problem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * An Integer, so it stays null for a problem built locally before the server assigns one.
	 */
	private Integer id;
	private String problem;
	private String pic;
	private String name;
	private String createtimeStr;
	private List<ProblemReply> proReplys;

	public Problem() {
	}

	/** A problem just asked by the user, shown before the list is loaded again. */
	public Problem(String problem, String pic, String createtimeStr) {
		// The name field is not set here, so it stays null.
		this.problem = problem;
		this.pic = pic;
		this.createtimeStr = createtimeStr;
		// Starts with an empty list, so code that adds or counts replies on a fresh problem need
		// not null-check. The no-argument constructor leaves the list null.
		this.proReplys = new java.util.ArrayList<ProblemReply>();
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getProblem() {
		return problem;
	}

	public void setProblem(String problem) {
		this.problem = problem;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCreatetimeStr() {
		return createtimeStr;
	}

	public void setCreatetimeStr(String createtimeStr) {
		this.createtimeStr = createtimeStr;
	}

	public List<ProblemReply> getProReplys() {
		return proReplys;
	}

	public void setProReplys(List<ProblemReply> proReplys) {
		this.proReplys = proReplys;
	}
}
