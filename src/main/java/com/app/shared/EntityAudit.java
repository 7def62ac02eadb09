/*
 * Embeddable pair of user names kept in columns createdBy and updatedBy; it has only setters, so
 * its values are read back through toString.
 */
package com.app.shared;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/** Who created a record and who last updated it. */
@Embeddable
public class EntityAudit implements Serializable {

	@Column(name = "createdBy")
	private String createdBy;

	@Column(name = "updatedBy")
	private String updatedBy;

	public void setCreatedBy(String _createdBy) {
		this.createdBy = _createdBy;
	}

	public void setUpdatedBy(String _updatedBy) {
		this.updatedBy = _updatedBy;
	}

	@Override
	public String toString() {
		// An unset name prints as "null", as in "createdBy=null, updatedBy=bob".
		return "createdBy=" + createdBy + ", updatedBy=" + updatedBy;
	}
}
