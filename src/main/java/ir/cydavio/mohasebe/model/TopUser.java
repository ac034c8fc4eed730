/*
 * Plain data holder for one ranked user: id, rank, name, level, score, strike count and picture,
 * with getters and setters for most of them.
 */
package ir.cydavio.mohasebe.model;

public class TopUser {

	/**
	 * url is set by neither constructor nor any setter here, so it stays null unless assigned
	 * directly.
	 */
	public String name, url;
	public int level, score, rank, strike;
    public String picture, id;

	public int getLevel(){
		return level;
	}

	public String getName() {
		return name;
	}

    public String getPicture(){return picture;}
	
	public int getScore(){
		return score;
	}

	public int getStrike(){
		return strike;
	}

	public void setLevel(int l){
		level = l;
	}
	
	public void setName(String n){
		name = n;
	}

    public void setPicture(String p){picture = p;}

	public void setScore(int s){
		score = s;
	}

	public void setStrike(int s){
		strike = s;
	}

    /**
     * Same as the seven-argument constructor with strike fixed at 0.
     */
    public TopUser(String id, int rank, String name, int level, int score,   String picture) {
	    this.id = id;
	    this.rank = rank;
	    this.name = name;
	    this.level = level;
	    this.score = score;
        this.strike = 0;
        this.picture = picture;
	}

    public TopUser(String id, int rank, String name, int level, int score, int strike,  String picture) {
        this.id = id;
        this.rank = rank;
        this.name = name;
        this.level = level;
        this.score = score;
        this.strike = strike;
        this.picture = picture;
    }

}
