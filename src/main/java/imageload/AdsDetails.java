/*
 * Holds an ad's id, name, image URL and link URL as mutable strings, set by the constructor or the
 * save methods and read by the getters.
 */
package imageload;

public class AdsDetails {

	String id, name, url_img, url;

	/**
	 * The image URL is the third argument and the link URL the fourth, so swapping them mixes up
	 * the two links.
	 */
	public AdsDetails(String id, String name, String url_img, String url) {
		this.id = id;
		this.name = name;
		this.url = url;
		this.url_img = url_img;
	}

	public void savename(String name) {
		this.name = name;
	}

	public void saveurl(String url) {
		this.url = url;
	}

	public void saveimgurl(String url_img) {
		this.url_img = url_img;
	}

	public void saveId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public String getImgUrl() {
		return url_img;
	}

	String option_selected = "1";

}
