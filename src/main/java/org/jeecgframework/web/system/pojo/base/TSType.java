/*
 * JPA entity for a type identified by its code within a TSTypegroup; SystemServiceImpl.getType
 * finds one by code and group, or creates it.
 */
package org.jeecgframework.web.system.pojo.base;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import org.hibernate.annotations.GenericGenerator;

/**
 * 类型
 */
@Entity
public class TSType {
	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	private String id;
	private String typecode;
	private String typename;
	/**
	 * Many types can share one group; getType matches on this link together with typecode.
	 */
	@ManyToOne
	private TSTypegroup tsTypegroup;

	public void setTypecode(String typecode) {
		this.typecode = typecode;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public void setTSTypegroup(TSTypegroup tsTypegroup) {
		this.tsTypegroup = tsTypegroup;
	}
}
