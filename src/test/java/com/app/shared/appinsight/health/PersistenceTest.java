/*
 * Integration tests for storing and finding the entities through the "appinsight" persistence
 * unit. One factory serves the whole class, and every step runs in its own EntityManager and
 * transaction, so each lookup reads committed rows. They check UUID primary keys, deletion that
 * hides a row from the named queries but keeps it in the table, optimistic locking on versionId,
 * and lookup of active categories by brand name.
 */
package com.app.shared.appinsight.health;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.athena.server.pluggable.interfaces.CommonEntityInterface;
import com.athena.server.pluggable.interfaces.CommonEntityInterface.RECORD_TYPE;

import java.util.List;
import java.util.UUID;
import java.util.function.Function;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.OptimisticLockException;
import javax.persistence.Persistence;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The entities stored and found through the persistence unit. */
class PersistenceTest {

	/**
	 * Opened once before all tests and closed after them.
	 */
	private static EntityManagerFactory emf;

	@BeforeAll
	static void open() {
		emf = Persistence.createEntityManagerFactory("appinsight");
	}

	@AfterAll
	static void close() {
		emf.close();
	}

	/**
	 * If the work throws, commit is skipped and the exception propagates after the manager is
	 * closed.
	 */
	private static <R> R inTransaction(Function<EntityManager, R> work) {
		EntityManager em = emf.createEntityManager();
		try {
			em.getTransaction().begin();
			R result = work.apply(em);
			em.getTransaction().commit();
			return result;
		} finally {
			em.close();
		}
	}

	/**
	 * The stamp must precede persist. After commit, UUID.fromString fails the test unless the
	 * generated key is a UUID string.
	 */
	private static <T extends CommonEntityInterface> T add(T entity) {
		entity.setEntityAudit(1, "ann", RECORD_TYPE.ADD);
		inTransaction(em -> { em.persist(entity); return null; });
		UUID.fromString(entity.getPrimaryKey());
		return entity;
	}

	private static void delete(Class<? extends CommonEntityInterface> type, String id) {
		// The entity returned by find is managed, so the DELETE stamp is written on commit without
		// a merge.
		inTransaction(em -> { em.find(type, id).setEntityAudit(1, "bob", RECORD_TYPE.DELETE); return null; });
	}

	/**
	 * The returned entities are detached once the manager closes.
	 */
	private static <T> List<T> find(Class<T> type, String query, String param, String value) {
		return inTransaction(em -> em.createNamedQuery(query, type).setParameter(param, value).getResultList());
	}

	private static Brands brand(String name) {
		Brands brand = new Brands();
		brand.setBrandNm(name);
		return add(brand);
	}

	private static Category category(String name, String brandName) {
		Category category = new Category();
		category.setCategorynm(name);
		category.setBrandnm(brandName);
		return add(category);
	}

	@Test
	void storesAndFindsBrand() {
		Brands brand = brand("Acme");
		List<Brands> found = find(Brands.class, "Brands.findById", "bid", brand.getBid());
		assertEquals(1, found.size());
		assertEquals("Acme", found.get(0).getBrandNm());
		assertEquals("createdBy=ann, updatedBy=ann", found.get(0).getLoggedInUserInfo());
	}

	@Test
	void deletedBrandIsHiddenButKept() {
		String bid = brand("Gone").getBid();
		delete(Brands.class, bid);
		assertTrue(find(Brands.class, "Brands.findById", "bid", bid).isEmpty());
		// The count is read through Number because its Java type depends on the database.
		Object rows = inTransaction(em -> em.createNativeQuery("select count(*) from ast_Brands_M where bid = ?")
				.setParameter(1, bid).getSingleResult());
		assertEquals(1L, ((Number) rows).longValue());
	}

	@Test
	void staleVersionFailsUpdate() {
		String bid = brand("Old").getBid();
		// Builds a detached copy with the same bid and the given version, ready for merge.
		Function<Integer, Brands> edit = versionId -> {
			Brands brand = new Brands();
			brand.setBid(bid);
			brand.setBrandNm("New " + versionId);
			brand.setVersionId(versionId);
			brand.setEntityAudit(1, "bob", RECORD_TYPE.UPDATE);
			return brand;
		};
		int read = find(Brands.class, "Brands.findById", "bid", bid).get(0).getVersionId();
		inTransaction(em -> em.merge(edit.apply(read)));
		// The second merge carries the same version as the first, which has since committed, so it
		// fails and the stored name stays "New " plus that version.
		assertThrows(OptimisticLockException.class, () -> inTransaction(em -> em.merge(edit.apply(read))));
		assertEquals("New " + read, find(Brands.class, "Brands.findById", "bid", bid).get(0).getBrandNm());
	}

	@Test
	void storesAndFindsCategoriesByIdAndActiveByBrand() {
		// The brand names are not used by the other tests. Only Soap should come back for Initech,
		// since Paint belongs to another brand and Shampoo is deleted. List equality relies on
		// equality by cid.
		Category soap = category("Soap", "Initech");
		category("Paint", "Umbrella");
		Category gone = category("Shampoo", "Initech");
		delete(Category.class, gone.getCid());

		assertEquals(List.of(soap), find(Category.class, "Category.findByBrandnm", "brandnm", "Initech"));
		assertEquals("Soap", find(Category.class, "Category.findById", "cid", soap.getCid()).get(0).getCategorynm());
	}

	@Test
	void storesAndFindsTone() {
		Tone tone = new Tone();
		tone.setTonenm("Warm");
		add(tone);
		// The key for a tone is toneid, filled in by the persist in add.
		List<Tone> found = find(Tone.class, "Tone.findById", "toneid", tone.getToneid());
		assertEquals("Warm", found.get(0).getTonenm());
	}
}
