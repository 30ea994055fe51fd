/*
 * Holds three independent lists of PosterTag entries, one per field pos_1, pos_2 and pos_3, with
 * no shared state between them. The getters and setters store and return the list references as
 * given, with no copying and no null checks.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;
import java.util.List;

public class PosterTagItem implements Serializable{
	private static final long serialVersionUID = 4077604469890091149L;
	
	private List<PosterTag> pos_1;
	private List<PosterTag> pos_2;
	private List<PosterTag> pos_3;
	public List<PosterTag> getPos_1() {
		return pos_1;
	}
	public List<PosterTag> getPos_2() {
		return pos_2;
	}
	public List<PosterTag> getPos_3() {
		return pos_3;
	}
	public void setPos_1(List<PosterTag> pos_1) {
		this.pos_1 = pos_1;
	}
	public void setPos_2(List<PosterTag> pos_2) {
		this.pos_2 = pos_2;
	}
	public void setPos_3(List<PosterTag> pos_3) {
		this.pos_3 = pos_3;
	}
	
	
}
