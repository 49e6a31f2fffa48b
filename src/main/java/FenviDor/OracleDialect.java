/*
 * Gives a SQL dialect its JDBC driver class name and double-quote identifier quoting, and copy
 * returns a fresh instance.
 */
package FenviDor;

class OracleDialect extends SqlDialect {
	@Override
	public String getDriverClassName() {
		return "cdata.jdbc.oracleoci.OracleOciDriver";
	}

	@Override
	public Dialect copy() {
		return new OracleDialect();
	}

	@Override
	public String getIdentifierQuote() {
		return "\"";
	}
}
