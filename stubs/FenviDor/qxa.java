package FenviDor;

/**
 * Stand-in for an obfuscated internal of the protocol component library, inferred from its one caller
 * (StatusRecord): the reference a status record is compared by.
 */
class qxa {
}
