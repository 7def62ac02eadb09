/*
 * Shows the entities end to end against the "appinsight" persistence unit. Three brands-and-kinds
 * records share one validator, are checked, stamped and persisted in one transaction, then the
 * context is cleared so the named queries read them back from the database. It then checks a brand
 * with an empty name, marks one brand deleted and compares what the named query finds with the raw
 * row count, and ends by printing a brand as JSON.
 */
package example;

import com.app.shared.appinsight.health.Brands;
import com.app.shared.appinsight.health.Category;
import com.app.shared.appinsight.health.Tone;
import com.athena.server.pluggable.interfaces.CommonEntityInterface;
import com.athena.server.pluggable.interfaces.CommonEntityInterface.RECORD_TYPE;
import com.athena.server.pluggable.utils.helper.EntityValidatorHelper;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.concurrent.Callable;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/** A caller of the library: stores, finds, validates, deletes and prints the entities. */
public class Example {

	public static void main(String[] args) throws Exception {
		EntityManagerFactory emf = Persistence.createEntityManagerFactory("appinsight");
		EntityManager em = emf.createEntityManager();

		Brands acme = new Brands();
		acme.setBrandNm("Acme");
		Brands globex = new Brands();
		globex.setBrandNm("Globex");
		Category soap = new Category();
		soap.setCategorynm("Soap");
		soap.setBrandnm("Acme");
		Tone warm = new Tone();
		warm.setTonenm("Warm");

		// One helper serves all four entities; an entity's isValid throws InvalidDataException if
		// none was set.
		EntityValidatorHelper<Object> validator = new EntityValidatorHelper<Object>();
		acme.setEntityValidator(validator);
		globex.setEntityValidator(validator);
		soap.setEntityValidator(validator);
		warm.setEntityValidator(validator);
		em.getTransaction().begin();
		// The method reference defers validation, so store prints the result before it stamps and
		// persists the entity.
		store(em, acme, acme::isValid);
		store(em, globex, globex::isValid);
		store(em, soap, soap::isValid);
		store(em, warm, warm::isValid);
		em.getTransaction().commit();
		// Clearing detaches the persisted instances, so the queries below build new ones from the
		// stored rows.
		em.clear();

		Brands foundBrand = em.createNamedQuery("Brands.findById", Brands.class)
				.setParameter("bid", acme.getBid()).getSingleResult();
		print("Brand", foundBrand.getBid(), foundBrand, foundBrand.getLoggedInUserInfo(), foundBrand.getSystemInformation());
		for (Category category : em.createNamedQuery("Category.findByBrandnm", Category.class)
				.setParameter("brandnm", "Acme").getResultList()) {
			print("Category of Acme", category.getCid(), category, category.getLoggedInUserInfo(), category.getSystemInformation());
		}
		Tone foundTone = em.createNamedQuery("Tone.findById", Tone.class)
				.setParameter("toneid", warm.getToneid()).getSingleResult();
		print("Tone", foundTone.getToneid(), foundTone, foundTone.getLoggedInUserInfo(), foundTone.getSystemInformation());

		// This brand is never persisted; the tests expect it to be reported invalid yet marked
		// validated.
		Brands unnamed = new Brands();
		unnamed.setBrandNm("");
		unnamed.setEntityValidator(validator);
		System.out.println("Brand with an empty name valid: " + unnamed.isValid()
				+ " (validated: " + unnamed.isEntityValidated() + ")");

		em.getTransaction().begin();
		Brands gone = em.find(Brands.class, globex.getBid());
		// A DELETE stamp sets activeStatus to 0 while the row stays; the change to the managed
		// entity is written on commit.
		gone.setEntityAudit(1, "editor", RECORD_TYPE.DELETE);
		em.getTransaction().commit();
		// The expected output is 0 here against 1 from the native count, which reads table
		// ast_Brands_M directly and skips whatever filter the named query applies.
		int found = em.createNamedQuery("Brands.findById", Brands.class)
				.setParameter("bid", globex.getBid()).getResultList().size();
		Object rows = em.createNativeQuery("select count(*) from ast_Brands_M where bid = ?")
				.setParameter(1, globex.getBid()).getSingleResult();
		System.out.println("Deleted brand Globex: found by Brands.findById " + found + " time(s), rows kept " + rows);

		System.out.println("Brand as JSON: " + new ObjectMapper().writeValueAsString(foundBrand));
		em.close();
		emf.close();
	}

	/** Validates an entity, stamps it as added by "admin" and persists it. */
	private static void store(EntityManager em, CommonEntityInterface entity, Callable<Boolean> isValid) throws Exception {
		System.out.println("Valid " + entity.getClass().getSimpleName() + " " + entity + ": " + isValid.call());
		// ADD with user "admin" fills both createdBy and updatedBy and sets activeStatus to 1.
		entity.setEntityAudit(1, "admin", RECORD_TYPE.ADD);
		em.persist(entity);
	}

	/**
	 * Prints, for example, "Tone: Warm id=... [createdBy=admin, updatedBy=admin] [activeStatus=1,
	 * txnAccessCode=null]".
	 */
	private static void print(String what, String id, Object entity, String audit, String status) {
		System.out.println(what + ": " + entity + " id=" + id + " [" + audit + "] [" + status + "]");
	}
}
