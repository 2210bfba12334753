/*
 * Turns a list of attribute filters, plus optional paging and one ordering property, into
 * restrictions on a Hibernate Criteria. Callers add filters with setFilter and set the paging and
 * order fields, then call addCriterions on a Criteria. Dotted attribute names create nested
 * sub-criteria, and one call shares these between the filters and the ordering. It can also run a
 * row-count query first and return the count.
 */
package utils.filter;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;

/**
 * Clase que contiene las caracteristicas de buscado y ordenación de una lista de objetos a partir de la BD.
 */
public class ListConfigurator {

	/**
	 * Comparison type names, which addCriterions matches ignoring case, so "EQUAL" works like
	 * "equal"; NONE, like any unmatched string, adds no restriction.
	 */
	public static final String NONE = "none";
	public static final String EQUAL = "equal";
	public static final String GREATER = "greater";
	public static final String LOWER = "lower";
	public static final String LIKE = "like";
	public static final String GREATER_EQUAL = "greaterEqual";
	public static final String LOWER_EQUAL = "lowerEqual";
	public static final String NOT_EQUAL = "notEqual";
	public static final String ITS_IN = "itsIn";

	/**
	 * Filters in the order they were added; duplicates are kept, and each adds its own
	 * restriction.
	 */
	List<CompareData> filter = new Vector<CompareData>();
	String orderBy;
	String asc;
	/**
	 * firstEntry and maxResults stay null unless set, and while null no paging is applied.
	 */
	Integer firstEntry;
	Integer maxResults;

	public void setFilter(String attribute, Object value, String comparizonType) {
		setFilter(new CompareData(attribute, value, comparizonType));
	}

	public void setFilter(CompareData compareData) {
		filter.add(compareData);
	}

	public List<CompareData> getFilters() {
		return filter;
	}

	public Integer getFirstEntry() {
		return firstEntry;
	}

	public void setFirstEntry(Integer firstEntry) {
		this.firstEntry = firstEntry;
	}

	public Integer getMaxResults() {
		return maxResults;
	}

	public void setMaxResults(Integer maxResults) {
		this.maxResults = maxResults;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public String getAsc() {
		return asc;
	}

	public void setAsc(String asc) {
		this.asc = asc;
	}

	public int addCriterions(Criteria crit) {
		return addCriterions(crit, false);
	}

	/**
	 * Applies the filters, the optional count, the paging and the order to crit, and returns the
	 * row count, or 0 when returnCount is false; returnCount must not be null, because it is
	 * unboxed.
	 */
	public int addCriterions(Criteria crit, Boolean returnCount) {
		// Sub-criteria are cached by their full path, so "a.x" and "b.a.y" get their own joins
		// for "a"; the same cache is reused below for the order path so ordering does not create
		// a second join.
		Hashtable<String, Criteria> createdSubCriterias = new Hashtable<String, Criteria>();
		for (Iterator<CompareData> i = this.getFilters().iterator(); i.hasNext();) {
			CompareData compareData = i.next();
			Criterion filtroNombre = null;
			String comparizonType = compareData.getComparison();
			String attribute = compareData.getAttributeName();
			Object value = compareData.getValue();

			Criteria internalCrit = crit;
			// For "owner.address.city" the loop creates sub-criteria under the keys "owner." and
			// "owner.address.", and "city" is restricted in the innermost one; a later
			// "owner.name" reuses the "owner." entry.
			String[] aux = attribute.split("[.]");
			String path = "";
			for (int j = 0; j < (aux.length - 1); j++) {
				path += aux[j] + ".";
				Criteria auxCrit = createdSubCriterias.get(path);
				if (auxCrit != null) {
					internalCrit = auxCrit;
				} else {
					internalCrit = internalCrit.createCriteria(aux[j]);
					createdSubCriterias.put(path, internalCrit);
				}
			}
			attribute = aux[aux.length - 1];

			// Controlamos el tipo de comparaciones
			if (comparizonType.equalsIgnoreCase(ITS_IN)) {
				// For ITS_IN the value must be a Collection, or the cast throws
				// ClassCastException.
				filtroNombre = Expression.in(attribute, (Collection<?>) value);
			} else if (comparizonType.equalsIgnoreCase(EQUAL)) {
				filtroNombre = Expression.eq(attribute, value);
			} else if (comparizonType.equalsIgnoreCase(GREATER)) {
				filtroNombre = Expression.gt(attribute, value);
			} else if (comparizonType.equalsIgnoreCase(GREATER_EQUAL)) {
				filtroNombre = Expression.ge(attribute, value);
			} else if (comparizonType.equalsIgnoreCase(LIKE)) {
				// Case-insensitive substring match: the value "ana" becomes the pattern "%ana%".
				filtroNombre = Expression.ilike(attribute, "%" + value + "%");
			} else if (comparizonType.equalsIgnoreCase(LOWER)) {
				filtroNombre = Expression.lt(attribute, value);
			} else if (comparizonType.equalsIgnoreCase(LOWER_EQUAL)) {
				filtroNombre = Expression.le(attribute, value);
			} else if (comparizonType.equalsIgnoreCase(NOT_EQUAL)) {
				filtroNombre = Expression.ne(attribute, value);
			} 
			
			if (filtroNombre != null) {
				internalCrit.add(filtroNombre);
			}
		}

		// Comprobamos si se quiere el numero final de resultados y en caso afirmativo
		// lo hacemos
		int itemCount = 0;
		// The count runs before first-result and max-results are set, so it covers every matching
		// row, not only one page.
		if (returnCount) {
			crit.setProjection(Projections.rowCount());
			itemCount = (Integer) crit.uniqueResult();
			crit.setProjection(null);
		}
		// Setting a projection switches the result transformer to projection mode, so the
		// root-entity transformer is restored to get entity objects back.
		crit.setResultTransformer(Criteria.ROOT_ENTITY);

		// ponemos las restricciones de elementos mostrados y comenzado por
		if (this.getFirstEntry() != null) {
			crit.setFirstResult(this.getFirstEntry());
		}
		if (this.getMaxResults() != null) {
			crit.setMaxResults(this.getMaxResults());
		}
		if (this.getOrderBy() != null && !this.getOrderBy().equals("")) {
			String orderBy = getOrderBy();

			Criteria internalCrit = crit;
			String[] aux = orderBy.split("[.]");
			String path = "";
			for (int j = 0; j < (aux.length - 1); j++) {
				path += aux[j] + ".";
				Criteria auxCrit = createdSubCriterias.get(path);
				if (auxCrit != null) {
					internalCrit = auxCrit;
				} else {
					internalCrit = internalCrit.createCriteria(aux[j]);
					createdSubCriterias.put(path, internalCrit);
				}
			}
			orderBy = aux[aux.length - 1];

			// compruebo con que formato de ordenacion hay que actuar
			if (this.getAsc() == null || this.getAsc().equals("") || this.getAsc().equals("asc")) {
				internalCrit.addOrder(Order.asc(orderBy));
			}
			if ("desc".equals(this.getAsc())) {
				internalCrit.addOrder(Order.desc(orderBy));
			}
			
		}

		return itemCount;
	}

	/**
	 * Non-static inner class, so each instance needs an enclosing ListConfigurator;
	 * setFilter(String, Object, String) creates one from the current object.
	 */
	public class CompareData {

		Object value;
		String comparison;

		String attributeName;

		public CompareData() {

		}

		public CompareData(String attributeName, Object value, String comparison) {
			this.attributeName = attributeName;
			this.value = value;
			this.comparison = comparison;
		}

		public String getComparison() {
			return comparison;
		}

		public void setComparison(String comparison) {
			this.comparison = comparison;
		}

		public Object getValue() {
			return value;
		}

		public void setValue(Object value) {
			this.value = value;
		}

		public String getAttributeName() {
			return attributeName;
		}

		public void setAttributeName(String attributeName) {
			this.attributeName = attributeName;
		}

	}

}
