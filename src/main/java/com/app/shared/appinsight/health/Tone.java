/*
 * JPA entity for table ast_Tone_T that stores one tone name under a generated string id, toneid.
 * Audit fields are held in an embedded EntityAudit and status fields in an embedded SystemInfo.
 * The setEntityAudit overloads record the acting user and set the activeStatus value that findById
 * filters on. isValid works only after setEntityValidator has supplied a validator, and it marks
 * systemInfo as validated. Equality and hashing depend on toneid, and the string form is the tone
 * name.
 */
package com.app.shared.appinsight.health;

import com.app.config.annotation.Complexity;
import com.app.config.annotation.SourceCodeAuthorClass;
import com.app.shared.EntityAudit;
import com.app.shared.SystemInfo;
import com.athena.server.pluggable.interfaces.CommonEntityInterface;
import com.athena.server.pluggable.utils.helper.EntityValidatorHelper;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.spartan.pluggable.exception.security.InvalidDataException;

import java.io.Serializable;
import java.util.Comparator;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.persistence.Version;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheType;

@Table(name = "ast_Tone_T")
@Entity
// Causes the entity bean to be cached for the persistence unit
@Cache(type = CacheType.CACHE)
@SourceCodeAuthorClass(createdBy = "dev.author@company.example", updatedBy="dev.author@company.example", versionNumber = "2", 
comments="Tone" 	,
complexity = Complexity.LOW )
@NamedQueries({
// Finds a tone by id only while its activeStatus is 1; storing 0 through a DELETE audit call hides
// it from this query.
@NamedQuery(name = "Tone.findById", query = "select e from Tone e where e.systemInfo.activeStatus=1 and e.toneid =:toneid")
})
public class Tone implements Serializable,CommonEntityInterface,Comparator<Tone> {

	// Bean Validation requires a non-null name of 1 to 256 characters.
	@Column(name = "tonenm")
	@JsonProperty("tonenm")
	@NotNull 
	@Size(min=1,max=256)
	private String tonenm;

	// Transient and set only through setPrimaryKey; both key getters return toneid instead.
	@Transient
	private String primaryKey;

	//PKField

	@Id
	@Column(name = "toneid")
	@JsonProperty("toneid")
	@GeneratedValue( generator = "UUIDGenerator")
	private String toneid;


	// Neither stored nor serialized; injected per instance so that isValid has something to
	// delegate to.
	@Transient
	@JsonIgnore
	private EntityValidatorHelper<Object> entityValidator;

	// Optimistic-lock version that the JPA provider increments on each update, so a stale update
	// fails.
	@Version
	@Column(name = "versionId") 
	@JsonProperty("versionId")
	private int versionId;

	// Initialised so audit calls on a new instance need no setup; excluded from JSON.
	@Embedded
	@JsonIgnore
	private EntityAudit entityAudit = new EntityAudit();
	
	// Status holder for activeStatus, the transaction access code and the validated flag;
	// serialized with the entity.
	@Embedded
	private SystemInfo systemInfo = new SystemInfo();

	@Transient
	private String primaryDisplay;

	public String getTonenm() {
		return tonenm;
	}
	public void setTonenm(String _tonenm) {
		// Null input is ignored, so the name can be replaced but not cleared here.
		if(_tonenm!=null)
			this.tonenm = _tonenm;
	}

	@Override
	public String getPrimaryKey(){
		// Returns the id, which is null before persist assigns it.
		return toneid;
	}
	@Override
	public void setPrimaryKey(String _primaryKey){
		primaryKey= _primaryKey;
	}

	@Override
	public String _getPrimarykey(){
		return toneid;
	}

	public String getToneid() {
		return toneid;
	}
	public void setToneid(String _toneid) {
		this.toneid = _toneid;
	}



	public int getVersionId() {
		return versionId;
	}
	@Override
	public void setVersionId(int _versionId) {
		this.versionId = _versionId;
	}
	public void setPrimaryDisplay(String _primaryDisplay) {
		this.primaryDisplay = _primaryDisplay;
	}

	public SystemInfo getSystemInfo() {
		return systemInfo;
	}
	public void setSystemInfo(SystemInfo _systemInfo) {
		this.systemInfo = _systemInfo;
	}
	@JsonIgnore
	public boolean isHardDelete()
	{
		// Recreates a missing systemInfo, then reports a hard delete only when activeStatus is
		// exactly -1.
		if(systemInfo==null) systemInfo = new SystemInfo();
		if(systemInfo.getActiveStatus()==-1) return true;

		return false;
	}
	@JsonIgnore
	public boolean isValid() throws InvalidDataException
	{
		boolean isValid=false;
		if(entityValidator!=null)
		{
			isValid = entityValidator.validateEntity(this);	 

			// Marks the entity validated whatever the outcome; the caller still has to check the
			// returned boolean.
			systemInfo.setEntityValidated(true);

			return isValid;
		}
		else
		{
			throw new InvalidDataException();
		}

	}

	public void setEntityValidator(EntityValidatorHelper<Object> _entityValidator)
	{
		this.entityValidator= _entityValidator;
	}

	@Override
	public void setEntityAudit(int customerId, String userId,com.athena.server.pluggable.interfaces.CommonEntityInterface.RECORD_TYPE recordType) {
		System.out.println("Setting logged in user info for "+recordType);

		if(entityAudit==null)
		{
			entityAudit = new EntityAudit();

		}
		// ADD sets createdBy and updatedBy to userId; other types set only updatedBy, then
		// setSystemInformation maps the type to a status.
		if(recordType==com.athena.server.pluggable.interfaces.CommonEntityInterface.RECORD_TYPE.ADD)
		{
			entityAudit.setCreatedBy(userId);
			entityAudit.setUpdatedBy(userId);
		}
		else 
		{
			entityAudit.setUpdatedBy(userId);
		}
		setSystemInformation(recordType);
	}

	@Override
	public void setEntityAudit(int customerId, String userId)
	{
		if(entityAudit==null)
		{
			entityAudit = new EntityAudit();

		}
		// Uses a null key to detect an unsaved tone, which gets creator, updater and activeStatus
		// 1; a saved tone only gets a new updater.
		if(getPrimaryKey()==null)
		{
			entityAudit.setCreatedBy(userId);
			entityAudit.setUpdatedBy(userId);
			systemInfo.setActiveStatus(1);
		}
		else 
		{
			entityAudit.setUpdatedBy(userId);
		}
	}
	@JsonIgnore
	public String getLoggedInUserInfo() {
		String auditInfo="";
		if(entityAudit!=null)
			auditInfo= entityAudit.toString();

		return auditInfo;
	}

	@JsonIgnore
	public void setSystemInformation(com.athena.server.pluggable.interfaces.CommonEntityInterface.RECORD_TYPE recordType) {
		if(systemInfo==null) 
		{
			systemInfo = new SystemInfo();

		}
		// DELETE maps to 0 and everything else maps to 1, so an update call also reactivates a
		// tone whose status was 0.
		if(recordType==com.athena.server.pluggable.interfaces.CommonEntityInterface.RECORD_TYPE.DELETE)
		{
			systemInfo.setActiveStatus(0);
		}
		else
		{
			systemInfo.setActiveStatus(1);
		}
	}

	@JsonIgnore
	public void setSystemInformation(Integer activeStatus) {

		// Stores the caller's value directly, for example -1, after which isHardDelete returns
		// true.
		systemInfo.setActiveStatus(activeStatus);
	}

	@JsonIgnore
	public String getSystemInformation() {
		String systemInfo="";
		if(this.systemInfo!=null)
			systemInfo= this.systemInfo.toString();

		return systemInfo;
	}
	@JsonIgnore
	public void setSystemTxnCode(Integer transactionAccessCode) {
		// Recreates systemInfo if it was nulled, so the code is never written into a missing
		// holder.
		if(systemInfo==null) systemInfo = new SystemInfo();
		systemInfo.setTxnAccessCode(transactionAccessCode);
	}

	@Override
	public int compare(Tone object1, Tone object2) {

		return 0;
	}

	@Override
	public String getPrimaryDisplay() {
		StringBuilder sb = new StringBuilder();
		sb.append("");
		// The display is the tone name, or a single space when the name is null.
		sb.append(this.tonenm==null?" ":this.tonenm);
		return sb.toString();
	}
	public String toString()
	{
		return getPrimaryDisplay();
	}

	@Override
	public int hashCode() {
		// Falls back to the identity hash while toneid is null, so the hash changes once the id is
		// assigned.
		if(toneid==null)
			return super.hashCode(); 
		else
			return toneid.hashCode();
	}


	@Override
	public boolean equals(Object obj) 
	{
		try
		{
			// A wrong type, or null when toneid is set, throws and is caught as false; a tone with
			// no id equals no object.
			Tone other = (Tone) obj;
			if (toneid == null) 
			{
				return false;
			} 
			else if (toneid.equals(other.toneid))
				return true;
			else
				return false;
		}
		catch(Exception ignore)
		{
			return false;
		}
	}

    @JsonIgnore
	public boolean isEntityValidated()
	{
		return systemInfo.isEntityValidated();
	}
}
