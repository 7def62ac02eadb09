/*
 * JPA entity for table ast_Category_M that stores a category name and a brand name under a
 * generated string id, cid. The brand name is held as a plain string column, not as a JPA
 * relationship, and the findByBrandnm query matches on it. Audit data lives in an embedded
 * EntityAudit and status data in an embedded SystemInfo. The setEntityAudit overloads stamp the
 * user and set the activeStatus value that both named queries require to be 1. isValid needs a
 * validator set beforehand, and cid alone drives equals and hashCode.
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

@Table(name = "ast_Category_M")
@Entity
// Causes the entity bean to be cached for the persistence unit
@Cache(type = CacheType.CACHE)
@SourceCodeAuthorClass(createdBy = "dev.author@company.example", updatedBy="dev.author@company.example", versionNumber = "2", 
comments="Category" 	,
complexity = Complexity.LOW )
@NamedQueries({
// Both queries keep only rows with activeStatus 1; for example, a category saved with brandnm "X"
// and later marked DELETE stops appearing in findByBrandnm results for "X".
@NamedQuery(name = "Category.findByBrandnm", query = "select e from Category e where e.systemInfo.activeStatus=1 and e.brandnm=:brandnm"),
@NamedQuery(name = "Category.findById", query = "select e from Category e where e.systemInfo.activeStatus=1 and e.cid =:cid")
})
public class Category implements Serializable,CommonEntityInterface,Comparator<Category> {

	// Bean Validation requires a non-null category name of 1 to 256 characters.
	@Column(name = "categorynm")
	@JsonProperty("categorynm")
	@NotNull 
	@Size(min=1,max=256)
	private String categorynm;

	// Transient and written only by setPrimaryKey; the key getters return cid, not this field.
	@Transient
	private String primaryKey;

	//PKField

	@Id
	@Column(name = "cid")
	@JsonProperty("cid")
	@GeneratedValue( generator = "UUIDGenerator")
	private String cid;


	// Free text with no validation annotations, so null or any length passes isValid unless the
	// validator adds rules.
	@Column(name = "brandnm")
	@JsonProperty("brandnm")
	private String brandnm;

	// Excluded from persistence and JSON; it must be set through setEntityValidator before isValid
	// runs, or isValid throws.
	@Transient
	@JsonIgnore
	private EntityValidatorHelper<Object> entityValidator;

	// Version column used for optimistic locking; a concurrent update with an older value fails.
	@Version
	@Column(name = "versionId") 
	@JsonProperty("versionId")
	private int versionId;

	// Starts non-null so the audit setters can write into it without a null check on a new
	// instance.
	@Embedded
	@JsonIgnore
	private EntityAudit entityAudit = new EntityAudit();
	
	// Carries activeStatus, the transaction code and the validated flag, and is included in JSON
	// output.
	@Embedded
	private SystemInfo systemInfo = new SystemInfo();

	@Transient
	private String primaryDisplay;

	public String getCategorynm() {
		return categorynm;
	}
	public void setCategorynm(String _categorynm) {
		// A null argument leaves the current name unchanged.
		if(_categorynm!=null)
			this.categorynm = _categorynm;
	}

	@Override
	public String getPrimaryKey(){
		// Returns null until the generator fills cid on persist; setEntityAudit(int, String)
		// relies on that to tell a new entity from a saved one.
		return cid;
	}
	@Override
	public void setPrimaryKey(String _primaryKey){
		primaryKey= _primaryKey;
	}

	@Override
	public String _getPrimarykey(){
		return cid;
	}

	public String getCid() {
		return cid;
	}
	public void setCid(String _cid) {
		this.cid = _cid;
	}


	public String getBrandnm() {
		return brandnm;
	}
	public void setBrandnm(String _brandnm) {
		this.brandnm = _brandnm;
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
		// Recreates a null systemInfo; returns true only for activeStatus -1, not for the 0 stored
		// on DELETE.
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

			// Set true after any validator run, so the flag stays true even when validation
			// returned false.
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
		// ADD fills both createdBy and updatedBy with userId; every other type touches only
		// updatedBy, and the status is then derived from the same record type.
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
		// With no cid yet the entity is treated as new and gets creator, updater and activeStatus
		// 1; a saved entity only gets a new updater, and its status is left as it was.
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
		// Maps DELETE to 0 and every other record type to 1.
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

		// Writes the given status as is, for example -1, which makes isHardDelete true.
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
		if(systemInfo==null) systemInfo = new SystemInfo();
		systemInfo.setTxnAccessCode(transactionAccessCode);
	}

	@Override
	public int compare(Category object1, Category object2) {

		return 0;
	}

	@Override
	public String getPrimaryDisplay() {
		StringBuilder sb = new StringBuilder();
		sb.append("");
		// Shows the category name, or a single space when the name is null.
		sb.append(this.categorynm==null?" ":this.categorynm);
		return sb.toString();
	}
	public String toString()
	{
		return getPrimaryDisplay();
	}

	@Override
	public int hashCode() {
		// The hash is the identity hash while cid is null and cid's hash after that, so it changes
		// when the id is first set.
		if(cid==null)
			return super.hashCode(); 
		else
			return cid.hashCode();
	}


	@Override
	public boolean equals(Object obj) 
	{
		try
		{
			// A non-Category argument, or null when cid is set, raises an exception that is caught
			// as false; without a cid the result is always false.
			Category other = (Category) obj;
			if (cid == null) 
			{
				return false;
			} 
			else if (cid.equals(other.cid))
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
