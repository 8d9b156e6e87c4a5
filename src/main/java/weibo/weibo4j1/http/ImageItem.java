/*
 * Image bytes and name for Weibo.uploadStatus, which uses the name as both the form field and the
 * file name.
 */
package weibo.weibo4j1.http;

/**
 * 上传的图片
 */
public class ImageItem {
	private String name;
	private byte[] content;

	public ImageItem(String name, byte[] content) {
		this.name = name;
		this.content = content;
	}

	public String getName() {
		return name;
	}

	public byte[] getContent() {
		return content;
	}
}
