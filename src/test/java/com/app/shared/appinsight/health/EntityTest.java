/*
 * Database-free tests of the Brands, Category and Tone entities. They cover validation through the
 * helper, audit stamps chosen by record type or by primary key, the active status and hard delete,
 * the Jackson JSON round trip, display text, and id-based equality and ordering.
 */
package com.app.shared.appinsight.health;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.athena.server.pluggable.interfaces.CommonEntityInterface.RECORD_TYPE;
import com.athena.server.pluggable.utils.helper.EntityValidatorHelper;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.spartan.pluggable.exception.security.InvalidDataException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Validation, audit and status stamps, JSON, display and comparison of the entities. */
class EntityTest {

	/**
	 * Each tone gets its own validator helper, which isValid needs before it can check anything.
	 */
	private static Tone tone(String name) {
		Tone tone = new Tone();
		tone.setTonenm(name);
		tone.setEntityValidator(new EntityValidatorHelper<Object>());
		return tone;
	}

	@Test
	void validRecordPasses() throws Exception {
		Tone tone = tone("Warm");
		assertTrue(tone.isValid());
		assertTrue(tone.isEntityValidated());
	}

	/**
	 * Names of 1 to 256 characters pass; "", 257 characters and null fail. The validated flag is
	 * set even on failure, so it means a check ran, not that it passed.
	 */
	@Test
	void nameMustHoldOneTo256CharactersYetFailingRecordIsMarkedValidated() throws Exception {
		assertTrue(tone("x".repeat(256)).isValid());
		for (Tone failing : Arrays.asList(tone(""), tone("x".repeat(257)), tone(null))) {
			assertFalse(failing.isValid());
			assertTrue(failing.isEntityValidated());
		}
	}

	@Test
	void validatingWithoutValidatorThrows() {
		Brands brand = new Brands();
		// Without a validator, isValid throws and the validated flag stays false.
		assertThrows(InvalidDataException.class, brand::isValid);
		assertFalse(brand.isEntityValidated());
	}

	/**
	 * ADD sets both names and status 1, UPDATE changes only updatedBy, and DELETE changes
	 * updatedBy and sets status 0. Only a status of -1, set directly, counts as a hard delete.
	 */
	@Test
	void auditStampsCreatorUpdaterAndStatus() {
		Brands brand = new Brands();
		brand.setEntityAudit(1, "ann", RECORD_TYPE.ADD);
		assertEquals("createdBy=ann, updatedBy=ann", brand.getLoggedInUserInfo());
		assertEquals(1, brand.getSystemInfo().getActiveStatus());

		brand.setEntityAudit(1, "bob", RECORD_TYPE.UPDATE);
		assertEquals("createdBy=ann, updatedBy=bob", brand.getLoggedInUserInfo());
		assertEquals(1, brand.getSystemInfo().getActiveStatus());

		brand.setEntityAudit(1, "cy", RECORD_TYPE.DELETE);
		assertEquals("createdBy=ann, updatedBy=cy", brand.getLoggedInUserInfo());
		assertEquals(0, brand.getSystemInfo().getActiveStatus());
		assertFalse(brand.isHardDelete());

		brand.setSystemInformation(-1);
		brand.setSystemTxnCode(7);
		assertTrue(brand.isHardDelete());
		assertEquals("activeStatus=-1, txnAccessCode=7", brand.getSystemInformation());
	}

	/**
	 * With no record type, an entity with no cid is stamped like ADD, while one whose cid is "c1"
	 * gets only updatedBy, keeps createdBy null and gets status 0.
	 */
	@Test
	void auditWithoutTypeGoesByPrimaryKey() {
		Category fresh = new Category();
		fresh.setEntityAudit(1, "ann");
		assertEquals("createdBy=ann, updatedBy=ann", fresh.getLoggedInUserInfo());
		assertEquals(1, fresh.getSystemInfo().getActiveStatus());

		Category stored = new Category();
		stored.setCid("c1");
		stored.setEntityAudit(1, "bob");
		assertEquals("createdBy=null, updatedBy=bob", stored.getLoggedInUserInfo());
		assertEquals(0, stored.getSystemInfo().getActiveStatus());
	}

	@Test
	void jsonUsesAnnotatedNamesAndReadsBack() throws Exception {
		ObjectMapper mapper = new ObjectMapper();
		Brands brand = new Brands();
		brand.setBrandNm("Acme");
		brand.setBid("b1");
		brand.setVersionId(3);
		brand.setEntityAudit(1, "ann", RECORD_TYPE.ADD);
		brand.setEntityValidator(new EntityValidatorHelper<Object>());
		JsonNode json = mapper.valueToTree(brand);
		assertEquals("Acme", json.get("brandNm").asText());
		assertEquals("b1", json.get("bid").asText());
		assertEquals(3, json.get("versionId").asInt());
		assertEquals(1, json.get("systemInfo").get("activeStatus").asInt());
		// JSON carries versionId and a nested systemInfo, but no audit, validator or logged-in
		// user text.
		assertFalse(json.has("entityAudit") || json.has("entityValidator") || json.has("loggedInUserInfo"));
		Brands read = mapper.treeToValue(json, Brands.class);
		assertEquals("Acme", read.getBrandNm());
		// The entity read back equals the original because both have bid "b1".
		assertEquals(brand, read);
		assertEquals(3, read.getVersionId());
		assertEquals(1, read.getSystemInfo().getActiveStatus());

		// JSON keys follow the property names as written, such as categorynm and brandnm.
		Category category = mapper.readValue("{\"categorynm\":\"Soap\",\"cid\":\"c1\",\"brandnm\":\"Acme\"}", Category.class);
		assertEquals("Soap", category.getCategorynm());
		assertEquals("Acme", category.getBrandnm());
		assertEquals("c1", mapper.valueToTree(category).get("cid").asText());
		Tone tone = mapper.readValue("{\"tonenm\":\"Warm\",\"toneid\":\"t1\"}", Tone.class);
		assertEquals("Warm", mapper.valueToTree(tone).get("tonenm").asText());
		assertEquals("t1", tone.getToneid());
	}

	@Test
	void showsNameAndComparesById() {
		Category soap = new Category();
		soap.setCategorynm("Soap");
		assertEquals("Soap", soap.getPrimaryDisplay());
		assertEquals("Soap", soap.toString());
		// A category with no name displays as a single space.
		assertEquals(" ", new Category().getPrimaryDisplay());

		// Without a cid, equals is false even against itself; once ids are set, they alone decide
		// equality and the hash code.
		assertNotEquals(soap, soap);
		soap.setCid("c1");
		Category same = new Category();
		same.setCid("c1");
		Category other = new Category();
		other.setCid("c2");
		assertEquals(soap, same);
		assertEquals(soap.hashCode(), same.hashCode());
		assertNotEquals(soap, other);
		assertFalse(soap.equals(null) || soap.equals("c1"));

		List<Category> sorted = new ArrayList<>(Arrays.asList(other, soap, new Category()));
		List<Category> input = new ArrayList<>(sorted);
		// The entity serves as the comparator, and the sort keeps the input order, so "c2" stays
		// ahead of "c1" and of the entity with no id.
		sorted.sort(soap);
		assertEquals(input, sorted);
	}
}
