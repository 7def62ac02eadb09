package com.app.shared;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Transient;

/**
 * Status of a record: active status (1 active, 0 deleted, -1 hard deleted), the transaction access
 * code, and whether the record has been validated.
 */
@Embeddable
public class SystemInfo implements Serializable {

	@Column(name = "activeStatus")
	private int activeStatus;

	@Column(name = "txnAccessCode")
	private Integer txnAccessCode;

	@Transient
	private boolean entityValidated;

	public int getActiveStatus() {
		return activeStatus;
	}

	public void setActiveStatus(int _activeStatus) {
		this.activeStatus = _activeStatus;
	}

	public void setTxnAccessCode(Integer _txnAccessCode) {
		this.txnAccessCode = _txnAccessCode;
	}

	public boolean isEntityValidated() {
		return entityValidated;
	}

	public void setEntityValidated(boolean _entityValidated) {
		this.entityValidated = _entityValidated;
	}

	@Override
	public String toString() {
		return "activeStatus=" + activeStatus + ", txnAccessCode=" + txnAccessCode;
	}
}
