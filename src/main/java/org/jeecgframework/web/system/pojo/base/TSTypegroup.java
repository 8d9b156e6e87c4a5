/*
 * JPA entity grouping TSType rows; SystemServiceImpl.getTypeGroup looks one up by typegroupcode
 * and creates it when none is found, with a uuid id assigned on save.
 */
package org.jeecgframework.web.system.pojo.base;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import org.hibernate.annotations.GenericGenerator;

/**
 * 类型分组
 */
@Entity
public class TSTypegroup {
	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	private String id;
	private String typegroupcode;
	private String typegroupname;

	public void setTypegroupcode(String typegroupcode) {
		this.typegroupcode = typegroupcode;
	}

	public void setTypegroupname(String typegroupname) {
		this.typegroupname = typegroupname;
	}
}
