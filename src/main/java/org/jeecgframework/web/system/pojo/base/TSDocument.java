/*
 * JPA entity that records an uploaded file. SystemServiceImpl.uploadFile sets its stored path and
 * original file name and saves it, and each document can point to one TSType.
 */
package org.jeecgframework.web.system.pojo.base;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import org.hibernate.annotations.GenericGenerator;

/**
 * 文档（上传的文件）
 */
@Entity
public class TSDocument {
	/**
	 * Hibernate's uuid generator assigns the id on save, so a new document needs no id set
	 * beforehand.
	 */
	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	private String id;
	private String documentTitle;
	private String subclassname;
	private Timestamp createdate;
	/**
	 * Path below the web application root, such as /upload/<cusPath>/<uuid>.png, as built by
	 * uploadFile.
	 */
	private String realpath;
	/**
	 * Name of the uploaded file as the client sent it.
	 */
	private String attachmenttitle;
	@ManyToOne
	private TSType tsType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setDocumentTitle(String documentTitle) {
		this.documentTitle = documentTitle;
	}

	public void setSubclassname(String subclassname) {
		this.subclassname = subclassname;
	}

	public void setCreatedate(Timestamp createdate) {
		this.createdate = createdate;
	}

	public String getRealpath() {
		return realpath;
	}

	public void setRealpath(String realpath) {
		this.realpath = realpath;
	}

	public String getAttachmenttitle() {
		return attachmenttitle;
	}

	public void setAttachmenttitle(String attachmenttitle) {
		this.attachmenttitle = attachmenttitle;
	}

	public void setTSType(TSType tsType) {
		this.tsType = tsType;
	}
}
