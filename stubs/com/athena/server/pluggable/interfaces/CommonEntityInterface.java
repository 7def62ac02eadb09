// Stand-in for the framework's CommonEntityInterface, which no registry serves: only the members
// that this library's entities implement.
package com.athena.server.pluggable.interfaces;

/** What the framework asks of every entity it stores: identity, version, audit and display. */
public interface CommonEntityInterface {

	/** Why an entity is being stamped. */
	enum RECORD_TYPE {
		ADD, UPDATE, DELETE
	}

	String getPrimaryKey();

	void setPrimaryKey(String primaryKey);

	String _getPrimarykey();

	void setVersionId(int versionId);

	void setEntityAudit(int customerId, String userId, RECORD_TYPE recordType);

	void setEntityAudit(int customerId, String userId);

	String getPrimaryDisplay();
}
