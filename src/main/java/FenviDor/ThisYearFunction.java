package FenviDor;

class ThisYearFunction extends AbstractCipherEngine {

	public ThisYearFunction(QueryEngine cipherInstance) {
		super(cipherInstance);
	}

	@Override
	public String getAlgorithm() {
		return "THIS_YEAR";
	}

	@Override
	public ConstantValue createEncryptor() {
		CalendarDate thisYear = new CalendarDate();
		CalendarDate firstDay  = new CalendarDate(thisYear.getYear(), 1, 1, 0, 0 ,0);

		return new ConstantValue(ValueType.DATETIME, engine.getDateFormatter().format(firstDay)); 
	}
	
	@Override
	public ConstantValue createDecryptor() {
		CalendarDate thisYear = new CalendarDate();
                thisYear.addYears(1);
		CalendarDate firstDay  = new CalendarDate(thisYear.getYear(), 1, 1, 0, 0 ,0);

		return new ConstantValue(ValueType.DATETIME, engine.getDateFormatter().format(firstDay)); 
	}	
	
	
}
