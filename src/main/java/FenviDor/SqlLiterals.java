package FenviDor;

import java.math.BigDecimal;

/**
 * Literal helpers.
 */
final class SqlLiterals {

    private SqlLiterals() {
    }

    // A NUMBER literal whose text is a number, so that it may stand in SQL as it is.
    static boolean isRawLiteral(SqlExpression e) {
        if (!(e instanceof SqlLiteral) || e.getValue().getType() != LiteralType.NUMBER) {
            return false;
        }
        try {
            new BigDecimal(((SqlLiteral) e).getText().trim());
            return true;
        } catch (RuntimeException ex) {
            return false;
        }
    }
}
