/*
 * Parses and holds a CREATE DATABASE statement. The tokenizer-based constructor reads the optional
 * IF NOT EXISTS, the database name and a comma-separated list of name = value options, which
 * callers read back by index. Visiting does nothing, and clone copies the name, the flag and the
 * option list.
 */
package FenviDor;

final class CreateDatabaseStatement extends SqlStatement
{	
    private String databaseName;
    private boolean ifNotExists = false;
    private CloneableList<DatabaseOption> options;
    
    public CreateDatabaseStatement()
    {
        super(null);
        this.options = new CloneableList<DatabaseOption>();
    }
    
    public CreateDatabaseStatement(SqlTokenizer parser) throws Exception
    {
        super(null);
        this.options = new CloneableList<DatabaseOption>();
        parser.expect("DATABASE");
        if (parser.peek().matches("IF"))
        {
            parser.next();
            parser.expect("NOT");
            parser.expect("EXISTS");
            this.ifNotExists = true;
        }
        // Any token that is not the end of input is taken as the name, e.g. DATABASE IF NOT EXISTS
        // sales gives databaseName sales and ifNotExists true.
        SqlToken t = parser.next();
        if (t.isEnd())
        {
            throw parser.syntaxError(ErrorFactory.message("Unknown token {0} encountered during parsing at position {1}", 
                t.text, Integer.valueOf(parser.getPosition())));
        }
        this.databaseName = t.text;

        // Reads name = value pairs until the input ends or a pair is not followed by a comma; e.g.
        // DRIVER=x, DBURL=y stores two options in that order.
        while (true)
        {
            SqlToken attrName = parser.next();
            if (attrName.isEnd())
            {
                break;
            }

            parser.expect("=");
            SqlToken value = parser.next();
            DatabaseOption option = new DatabaseOption();
            // DRIVER, DBURL and VERSION are matched ignoring case and stored under their
            // upper-case names; any other attribute keeps its name as written.
            if (SettingsUtil.equalsIgnoreCase("DRIVER", attrName.text))
            {
                option.name = "DRIVER";
                option.value = value.text;
            }
            else if (SettingsUtil.equalsIgnoreCase("DBURL", attrName.text))
            {
                option.name = "DBURL";
                option.value = value.text;
            }
            else if (SettingsUtil.equalsIgnoreCase("VERSION", attrName.text))
            {
                option.name = "VERSION";
                option.value = value.text;
            }
            else
            {
                option.name = attrName.text;
                option.value = value.text;
            }

            // Duplicate names are not merged; each pair is appended.
            this.options.add(option);

            if (!parser.peek().matches(","))
            {
                break;
            }

            parser.next();
        }
    }
    
    public int getOptionCount()
    {
        return this.options.size();
    }
    
    public DatabaseOption getOption(int i)
    {
        return this.options.get(i);
    }
    
    public String getDatabaseName()
    {
        return this.databaseName;
    }
    
    public boolean isIfNotExists()
    {
        return this.ifNotExists;
    }
    
    @Override
    public void accept(VisitorBase visitor) throws Exception
    {
    }
    
    @Override
    public Object clone()
    {
        CreateDatabaseStatement clone = new CreateDatabaseStatement();
        clone.databaseName = this.databaseName;
        clone.ifNotExists = this.ifNotExists;
        clone.options = (CloneableList)this.options.clone();
        return clone;
    }
}
