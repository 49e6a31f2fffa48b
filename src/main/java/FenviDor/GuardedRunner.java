package FenviDor;

/**
 * Resolves requests and turns any exception thrown while doing so
 * into a logged error response.
 */
class GuardedRunner extends RequestHandler
{
    private RequestResolver resolver;

    private final ErrorLedger errorSink;

    public GuardedRunner(HandlerProvider provider, String name, HandlerContext context, ErrorLedger ledger)
    {
        super(provider, name, context);
        errorSink = ledger;
    }

    @Override
    protected Response handle(Request request)
    {
        // The resolver is created on first use.
        if (null == resolver)
        {
            resolver = new RequestResolver(environment, logger);
        }

        environment.update(request.getSettings());

        try
        {
            return resolver.resolve(request);
        }
        catch (RuntimeException t)
        {
            ErrorInfo error = ErrorInfo.FACTORY.create(ExceptionMapper.map(t));
            logger.log(0, name, ExceptionText.describe(t));
            return new ErrorResponse(environment, error);
        }
        catch (Exception t)
        {
            ErrorInfo error = ErrorInfo.FACTORY.create(ExceptionMapper.map(t));
            logger.log(0, name, error.getMessage());
            return new ErrorResponse(environment, error);
        }
    }
}
